package com.velriria.accessory.bean;

/**
 * Reply of message_info: one system message.
 */
public class SystemDetail {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String m_title;
            private String m_content;
            private String m_time;

            public String getM_title() {
                return m_title;
            }

            public String getM_content() {
                return m_content;
            }

            public String getM_time() {
                return m_time;
            }
        }
    }
}
