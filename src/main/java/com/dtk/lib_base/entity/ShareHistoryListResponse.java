/*
 * Plain data holder for one page of share history as ApiService.getShareHistory delivers it inside
 * BaseResult; Gson fills it through the Gson converter that ApiClient installs. It has no setters
 * and no @SerializedName, so each field is filled only when its name matches a JSON key exactly,
 * snake_case included. ShareRecord holds one entry of the list.
 */
package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of the user's share history, newest first; {@code total} counts every matching record.
 */
public class ShareHistoryListResponse {
    private int total;
    private int page_no;
    private int page_size;
    /**
     * Stays null when the answer has no list key, because Gson leaves absent fields at their
     * defaults.
     */
    private List<ShareRecord> list;

    public int getTotal() {
        return total;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<ShareRecord> getList() {
        return list;
    }

    /**
     * Every field of a record is kept as the server's text, status, date and commission included,
     * with no parsing here.
     */
    public static class ShareRecord {
        private String id;
        private String goodsid;
        private String title;
        private String pic;
        private String status;
        private String date;
        private String commission;

        public String getId() {
            return id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getCommission() {
            return commission;
        }
    }
}
