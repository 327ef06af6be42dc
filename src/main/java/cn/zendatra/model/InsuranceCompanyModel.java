package cn.zendatra.model;

/**
 * 保险公司类型对象
 */
public class InsuranceCompanyModel {

}
