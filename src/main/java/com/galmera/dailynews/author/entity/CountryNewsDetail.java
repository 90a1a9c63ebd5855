package com.galmera.dailynews.author.entity;

/**
 * Response type of HttpProxy.getCountryXishiDetail, getCountryGoodDetail and
 * getCountryCunZhiDetail. No screen calls those methods or reads this response, so it carries no
 * fields yet.
 */
public class CountryNewsDetail {
}
