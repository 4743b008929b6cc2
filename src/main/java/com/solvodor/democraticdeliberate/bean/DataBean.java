package com.solvodor.democraticdeliberate.bean;

/**
 * @Description: 体检信息条目
 */
public class DataBean {
}
