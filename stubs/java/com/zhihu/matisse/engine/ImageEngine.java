// Stand-in for the Matisse picker library (com.zhihu.matisse): the image engine handed to the picker. The stand-in picker
// is the system one, which draws its own thumbnails, so the engine is carried but never asked to load anything.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
