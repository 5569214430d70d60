package pl.droidsonroids.gif;

public final class R {

    public static final class styleable {

        public static final int[] GifTextureView =  {
                2130903274, 2130903312
        };

        public static final int GifTextureView_gifSource =  0;

        public static final int GifTextureView_isOpaque =  1;

        public static final int[] GifView =  {
                2130903271, 2130903273, 2130903459
        };

        public static final int GifView_freezesAnimation =  0;

        public static final int GifView_gif =  1;

        public static final int GifView_paused =  2;
    }
}
