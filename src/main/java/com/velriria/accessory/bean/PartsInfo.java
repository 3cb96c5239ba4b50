package com.velriria.accessory.bean;

/**
 * Reply of parts_info: the store profile.
 */
public class PartsInfo {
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
            private String p_number;
            private String photo;
            private String parts_name;
            private String parts_address;
            private String parts_phone;
            private String parts_range;

            public String getP_number() {
                return p_number;
            }

            public String getPhoto() {
                return photo;
            }

            public String getParts_name() {
                return parts_name;
            }

            public String getParts_address() {
                return parts_address;
            }

            public String getParts_phone() {
                return parts_phone;
            }

            public String getParts_range() {
                return parts_range;
            }
        }
    }
}
