package com.velriria.accessory.bean;

/**
 * Reply of question_lists: one question, held in result.list.
 */
public class QuestionDetail {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private String q_title;
            private String q_content;
            private String m_time;

            public String getQ_title() {
                return q_title;
            }

            public String getQ_content() {
                return q_content;
            }

            public String getM_time() {
                return m_time;
            }
        }
    }
}
