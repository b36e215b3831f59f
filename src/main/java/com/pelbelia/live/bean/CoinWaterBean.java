/*
 * Holds only the nested ListBean, a mutable row of avatar, level_thumb, user_nicename and total,
 * all strings. The getters and setters keep the snake-case names (getLevel_thumb,
 * getUser_nicename), so a property-based mapper sees those names.
 */
package com.pelbelia.live.bean;

public class CoinWaterBean {
    /**
     * Static, so a ListBean can be created without an outer CoinWaterBean.
     */
    public static class ListBean {
        private String avatar;
        private String level_thumb;
        private String user_nicename;
        /**
         * The total is kept as a string, not a number.
         */
        private String total;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel_thumb() {
            return level_thumb;
        }

        public void setLevel_thumb(String level_thumb) {
            this.level_thumb = level_thumb;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
