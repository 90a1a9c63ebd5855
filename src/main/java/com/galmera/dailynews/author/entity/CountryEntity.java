package com.galmera.dailynews.author.entity;

/**
 * Response type of HttpProxy.getCountryInfor. No screen calls that method or reads this response, so it
 * carries no fields yet.
 */
public class CountryEntity {
}
