package cn.zendatra.model;

/**
 * 保险报价详情
 */
public class InsuranceOfferModel {
}
