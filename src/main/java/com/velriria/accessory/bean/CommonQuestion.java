package com.velriria.accessory.bean;

import java.util.List;

/**
 * Reply of question_list: one page of questions.
 */
public class CommonQuestion {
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int q_id;
            private String q_title;

            public int getQ_id() {
                return q_id;
            }

            public String getQ_title() {
                return q_title;
            }
        }
    }
}
