/*
 * Holds one message_list reply as plain fields with getters only: the reply code plus result.list,
 * where each ListBean carries one message's id, title, content, time and its is_look flag. There
 * are no setters or constructors, so the values come from reflective parsing.
 */
package com.velriria.accessory.bean;

import java.util.List;

/**
 * Reply of message_list: one page of system messages.
 */
public class SystemMessage {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * later caller.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int m_id;
            private String m_title;
            private String m_content;
            private String m_time;
            /**
             * Kept as the reply's text rather than converted to a boolean, so callers compare the
             * string themselves.
             */
            private String is_look;

            public int getM_id() {
                return m_id;
            }

            public String getM_title() {
                return m_title;
            }

            public String getM_content() {
                return m_content;
            }

            public String getM_time() {
                return m_time;
            }

            public String getIs_look() {
                return is_look;
            }
        }
    }
}
