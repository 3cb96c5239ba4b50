package com.velriria.accessory.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Reply of province_list. A province shows its name in the address picker.
 */
public class Province {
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

        public static class ListBean implements IPickerViewData {
            private int provinceid;
            private String province;

            public int getProvinceid() {
                return provinceid;
            }

            @Override
            public String getPickerViewText() {
                return province;
            }
        }
    }
}
