package com.galmera.dailynews.author.entity;

/**
 * Response type of HttpProxy.getCountryUnionList, which no screen calls. CommonPresenter's
 * showShareLocal overload takes one of its Rows and hands it to TypeUtil.getContentStyle; no
 * caller reads a field of it.
 */
public class CountryAllEntity {

    public static class Rows {
    }
}
