package app.data.bridge;

import g8.i_2;
import g8.j_2;

import java.util.Set;

final class SubjectBroadcaster implements u8.c_2 {

    private final f8.c_2 addedSubject = f8.a_2.s().q();
    private final f8.c_2 removedSubject = f8.a_2.s().q();

    /**
     * Each call returns a new listener, but all listeners feed this instance's two subjects.
     */
    @Override
    public j_2 get() {
        return new j_2() {
            @Override
            public void f(i_2 source) {

            }

            @Override
            public void a(Set group) {
                // Only a and b publish: a goes to addedSubject and b to removedSubject. The other
                // callbacks do nothing.
                addedSubject.onNext(group);
            }

            @Override
            public void b(Set group) {
                removedSubject.onNext(group);
            }

            @Override
            public void g(i_2 source) {

            }

            @Override
            public void h(Set group) {

            }

            @Override
            public void e(Set group) {

            }
        };
    }

}
