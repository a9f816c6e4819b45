/*
 * Holds IMAGE_RESOLUTION, a static, writable setting that tests change and then reset to 2.
 */
package com.melvalia.gifs;

public class Config {

    public static int IMAGE_RESOLUTION = 2;
}
