/*
 * Supplies transaction listeners that republish committed and rolled-back entity sets on two
 * subjects. Each get call builds a new listener, but every listener from one instance pushes into
 * the same pair of subjects, so sets from many transactions merge into one stream per kind. Both
 * subjects are serialized, so onNext calls from different threads are delivered one at a time.
 */
package app.data.bridge;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import io.requery.TransactionIsolation;
import io.requery.TransactionListener;
import io.requery.util.function.Supplier;

import java.util.Set;

final class SubjectBroadcaster implements Supplier {

    /**
     * PublishSubject keeps no history, so a subscriber added after a commit never sees that
     * commit's set.
     */
    private final Subject addedSubject = PublishSubject.create().toSerialized();
    private final Subject removedSubject = PublishSubject.create().toSerialized();

    @Override
    public TransactionListener get() {
        return new TransactionListener() {
            @Override
            public void beforeBegin(TransactionIsolation source) {

            }

            @Override
            public void afterCommit(Set group) {
                // Only afterCommit and afterRollback publish: afterCommit goes to addedSubject and
                // afterRollback to removedSubject. The other
                // callbacks do nothing.
                addedSubject.onNext(group);
            }

            @Override
            public void afterRollback(Set group) {
                removedSubject.onNext(group);
            }

            @Override
            public void afterBegin(TransactionIsolation source) {

            }

            @Override
            public void beforeCommit(Set group) {

            }

            @Override
            public void beforeRollback(Set group) {

            }
        };
    }

}
