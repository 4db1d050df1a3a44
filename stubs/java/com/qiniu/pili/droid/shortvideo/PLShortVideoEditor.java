/*
 * Stand-in for the Qiniu short-video SDK PLShortVideoEditor (a native video-processing engine).
 * What it does here:
 * - preview: plays the source video with android.media.MediaPlayer into the GLSurfaceView (drawn
 *   through an external OES texture), and the mix audio file, if set, with a second MediaPlayer
 *   at the given volumes;
 * - save: copies the source file to the destination on a worker thread, reporting progress, and
 *   then success with the destination path. It can't re-encode, so filters and the mix audio are
 *   not put into the saved file. A missing source or destination, or a failed copy, reports
 *   onSaveVideoFailed(ERROR_IO); cancelSave stops the copy, deletes the partial file and reports
 *   onSaveVideoCanceled. Outcomes arrive on the main thread.
 * - filters: the stand-in ships none, so getBuiltinFilterList is empty.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL renderer makes an external texture and a Surface for it on the GL thread, then posts that
 * Surface to the main thread, where it is kept for startPlayback and given to a video player that
 * already exists; each new video frame asks for one render. startPlayback and stopPlayback create
 * and release both players, and setAudioMixFile restarts the mix player only while playing. save
 * starts no second copy while one is running. cancelSave only sets a volatile flag, which the copy
 * loop checks before writing each 64 KB read. Every listener call is posted to the main looper, so
 * it arrives after the calling method has returned.
 */
public class PLShortVideoEditor {

    /** Error code of a save that could not read the source or write the destination. */
    private static final int ERROR_IO = -1;

    private final GLSurfaceView preview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PLVideoEditSetting setting;
    private PLVideoSaveListener saveListener;
    private String builtinFilter;
    private String audioMixFile;
    private float videoVolume = 1f;
    private float mixVolume = 1f;
    private boolean mixLooping = true;
    private Surface videoSurface;
    private MediaPlayer videoPlayer;
    private MediaPlayer mixPlayer;
    private boolean playing;
    private volatile boolean cancelSave;
    private Thread saveThread;

    public PLShortVideoEditor(GLSurfaceView preview) {
        this.preview = preview;
        preview.setEGLContextClientVersion(2);
        preview.setRenderer(new PreviewRenderer());
        preview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        this.saveListener = listener;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }

    /** Chooses a built-in filter by name (null for none); there are none to apply here. */
    public void setBuiltinFilter(String name) {
        builtinFilter = name;
    }

    public void setAudioMixFile(String path) {
        audioMixFile = path;
        if (playing) {
            releaseMix();
            startMix();
        }
    }

    /** fgVolume: the video's own sound; bgVolume: the mix audio; each 0 to 1. */
    public void setAudioMixVolume(float fgVolume, float bgVolume) {
        videoVolume = fgVolume;
        mixVolume = bgVolume;
        if (videoPlayer != null) {
            videoPlayer.setVolume(fgVolume, fgVolume);
        }
        if (mixPlayer != null) {
            mixPlayer.setVolume(bgVolume, bgVolume);
        }
    }

    public void setAudioMixLooping(boolean looping) {
        mixLooping = looping;
        if (mixPlayer != null) {
            mixPlayer.setLooping(looping);
        }
    }

    public void startPlayback() {
        if (playing) {
            return;
        }
        playing = true;
        String source = setting == null ? null : setting.getSourceFilepath();
        if (!TextUtils.isEmpty(source)) {
            videoPlayer = prepare(source, true, videoVolume);
            if (videoPlayer != null && videoSurface != null) {
                videoPlayer.setSurface(videoSurface);
            }
        }
        startMix();
    }

    public void stopPlayback() {
        playing = false;
        if (videoPlayer != null) {
            release(videoPlayer);
            videoPlayer = null;
        }
        releaseMix();
    }

    public void save() {
        final String source = setting == null ? null : setting.getSourceFilepath();
        final String dest = setting == null ? null : setting.getDestFilepath();
        if (saveThread != null && saveThread.isAlive()) {
            return;
        }
        cancelSave = false;
        saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                copy(source, dest);
            }
        }, "PLShortVideoEditor-save");
        saveThread.start();
    }

    public void cancelSave() {
        cancelSave = true;
    }

    private void copy(String source, String dest) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest) || !new File(source).isFile()) {
            failed();
            return;
        }
        File in = new File(source);
        File out = new File(dest);
        if (in.getAbsoluteFile().equals(out.getAbsoluteFile())) {
            progress(1f);
            succeeded(dest);
            return;
        }
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            failed();
            return;
        }
        long total = Math.max(1, in.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buffer)) > 0) {
                if (cancelSave) {
                    break;
                }
                os.write(buffer, 0, n);
                done += n;
                progress((float) done / total);
            }
        } catch (IOException e) {
            out.delete();
            failed();
            return;
        }
        if (cancelSave) {
            out.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (saveListener != null) {
                        saveListener.onSaveVideoCanceled();
                    }
                }
            });
            return;
        }
        succeeded(out.getAbsolutePath());
    }

    private void progress(final float percentage) {
        post(new Runnable() {
            @Override
            public void run() {
                if (saveListener != null) {
                    saveListener.onProgressUpdate(percentage);
                }
            }
        });
    }

    private void succeeded(final String path) {
        post(new Runnable() {
            @Override
            public void run() {
                if (saveListener != null) {
                    saveListener.onSaveVideoSuccess(path);
                }
            }
        });
    }

    private void failed() {
        post(new Runnable() {
            @Override
            public void run() {
                if (saveListener != null) {
                    saveListener.onSaveVideoFailed(ERROR_IO);
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void startMix() {
        if (playing && !TextUtils.isEmpty(audioMixFile)) {
            mixPlayer = prepare(audioMixFile, mixLooping, mixVolume);
        }
    }

    private void releaseMix() {
        if (mixPlayer != null) {
            release(mixPlayer);
            mixPlayer = null;
        }
    }

    /** A player that starts itself once prepared; null when the file can't be opened. */
    private static MediaPlayer prepare(String path, boolean looping, float volume) {
        MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                m.start();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.setLooping(looping);
            mp.setVolume(volume, volume);
            mp.prepareAsync();
            return mp;
        } catch (Exception e) {
            mp.release();
            return null;
        }
    }

    private static void release(MediaPlayer mp) {
        try {
            mp.reset();
        } catch (RuntimeException ignored) {
            // already in an error state
        }
        mp.release();
    }

    /** Draws the video's frames (an external OES texture) over the whole preview. */
    private class PreviewRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

        private static final String VERTEX = "attribute vec4 aPos;\n"
                + "attribute vec4 aTex;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "varying vec2 vTex;\n"
                + "void main() {\n"
                + "  gl_Position = aPos;\n"
                + "  vTex = (uTexMatrix * aTex).xy;\n"
                + "}\n";
        private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTex;\n"
                + "uniform samplerExternalOES sTex;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(sTex, vTex);\n"
                + "}\n";

        private final float[] texMatrix = new float[16];
        private final FloatBuffer positions = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
        private final FloatBuffer texCoords = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
        private SurfaceTexture surfaceTexture;
        private int program;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            surfaceTexture = new SurfaceTexture(tex[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
            final Surface surface = new Surface(surfaceTexture);
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoSurface = surface;
                    if (videoPlayer != null) {
                        videoPlayer.setSurface(surface);
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (surfaceTexture == null) {
                return;
            }
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            GLES20.glUseProgram(program);
            int aPos = GLES20.glGetAttribLocation(program, "aPos");
            int aTex = GLES20.glGetAttribLocation(program, "aTex");
            GLES20.glEnableVertexAttribArray(aPos);
            GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, positions);
            GLES20.glEnableVertexAttribArray(aTex);
            GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(aPos);
            GLES20.glDisableVertexAttribArray(aTex);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture texture) {
            preview.requestRender();
        }

        private int shader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        private FloatBuffer floats(float... values) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}
