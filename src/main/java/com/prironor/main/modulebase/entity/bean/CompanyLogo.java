package com.prironor.main.modulebase.entity.bean;

/**
 * 公司Logo（CommonService.selectCompanyLogo 的返回类型），调用方未读取任何字段。
 */
public class CompanyLogo {
}
