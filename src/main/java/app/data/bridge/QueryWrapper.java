package app.data.bridge;

import io.requery.query.Result;
import io.requery.query.ResultDelegate;

import io.requery.query.element.QueryElement;

public class QueryWrapper extends ResultDelegate implements io.requery.query.element.QueryWrapper {

    QueryWrapper(Result query) {
        super(query);
    }

    /**
     * The wrapped object delegate must also implement QueryWrapper, or this cast throws ClassCastException.
     */
    @Override
    public QueryElement unwrapQuery() {
        return ((io.requery.query.element.QueryWrapper) delegate).unwrapQuery();
    }
}
