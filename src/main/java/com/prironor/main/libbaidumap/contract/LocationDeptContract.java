package com.prironor.main.libbaidumap.contract;

import com.prironor.main.modulebase.entity.bean.DepartmentBean;

import java.util.List;

/**
 * View shows the departments near a picked address; Presenter asks the server for them. The
 * screen is a plain AppCompatActivity, so View is not an IBaseView.
 */
public interface LocationDeptContract {
    interface View {
        void showNearDeptList(List<DepartmentBean> nearDeptList);
    }

    interface Presenter {
        void selectDiscDeptList(String longitude, String latitude);
    }
}
