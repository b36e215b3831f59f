/*
 * Wraps the type for one row of the level table. MyLevelBean itself has no fields, and LevelList
 * keeps every value of a row as a string.
 */
package com.pelbelia.main.bean;

public class MyLevelBean {

    /**
     * One row of a level table.
     */
    public static class LevelList {
        private String thumb;
        /**
         * The field names keep the underscores of the data's keys, so a parser mapping by property
         * name finds them.
         */
        private String level_up;
        private String money;
        /**
         * receive_amount and receive_limit are strings, so a caller has to parse them before any
         * arithmetic, and gets null when a key is absent.
         */
        private String receive_amount;
        private String receive_limit;
        private String car_thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLevel_up() {
            return level_up;
        }

        public void setLevel_up(String level_up) {
            this.level_up = level_up;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReceive_amount() {
            return receive_amount;
        }

        public void setReceive_amount(String receive_amount) {
            this.receive_amount = receive_amount;
        }

        public String getReceive_limit() {
            return receive_limit;
        }

        public void setReceive_limit(String receive_limit) {
            this.receive_limit = receive_limit;
        }

        public String getCar_thumb() {
            return car_thumb;
        }

        public void setCar_thumb(String car_thumb) {
            this.car_thumb = car_thumb;
        }
    }
}
