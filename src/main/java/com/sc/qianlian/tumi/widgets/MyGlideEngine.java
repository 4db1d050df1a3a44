package com.sc.qianlian.tumi.widgets;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image engine handed to the Matisse picker (.imageEngine(new MyGlideEngine())).
 */
public class MyGlideEngine implements ImageEngine {
}
