// Stand-in for the platform's protocol module: a page request, and the total the query writes back.
package com.ai.bss.infrastructure.protocol;

public class PageInfo {

    private int pageNumber;

    private int pageSize;

    private long totalNumber;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
