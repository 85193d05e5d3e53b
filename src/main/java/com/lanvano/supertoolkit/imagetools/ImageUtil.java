/*
 * Declares an image helper class that has no members.
 */
package com.lanvano.supertoolkit.imagetools;

public class ImageUtil {
}
