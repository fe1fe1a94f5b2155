/*
 * Holds one page of results plus next and previous links. hasNext treats a null or empty next link
 * as the last page.
 */
package com.draviria.merchant.app.backend.transport;

import java.util.List;

public class PaginatedList<T> {

    public int count;
    public String next;
    public String previous;
    public List<T> results;

    public boolean hasNext() {
        return next != null && !next.isEmpty();
    }

}
