package com.velriria.accessory.bean;

/**
 * Reply of message: the newest system message and the number of unread ones.
 */
public class LastMassage {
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
        private int count;

        public InfoBean getInfo() {
            return info;
        }

        public int getCount() {
            return count;
        }

        public static class InfoBean {
            private String m_title;
            private String m_time;

            public String getM_title() {
                return m_title;
            }

            public String getM_time() {
                return m_time;
            }
        }
    }
}
