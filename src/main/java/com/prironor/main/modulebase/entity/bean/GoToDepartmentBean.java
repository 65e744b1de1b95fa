package com.prironor.main.modulebase.entity.bean;

/**
 * 去向部门（CommonService.selectDepartmentGoTo 的返回类型），调用方未读取任何字段。
 */
public class GoToDepartmentBean {
}
