/* Stand-in for PictureSelector's image loader type; the picker stand-in has no screen to load into. */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
