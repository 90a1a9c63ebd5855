/*
 * Hands out the bitmaps for the like animation from three arrays of drawable ids set on a Builder:
 * random flying images, digit images indexed by value, and level images indexed by level. build
 * wraps the arrays in a DefaultProvider, which decodes each id on first request and caches it by
 * id, so repeated frames reuse one Bitmap. An empty array makes the matching getter return null
 * instead of throwing.
 */
package com.ellalin.widget.like;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.util.Random;

/**
 * 点赞动画用的图片：飞出的表情、连击数的数字、连击等级的文字，各由一组图片资源给出，解码一次后复用
 */
public class BitmapProvider {

    public interface Provider {
        /** 随机一个飞出的表情 */
        Bitmap getRandomBitmap();

        /** 数字 0 到 9 的图片 */
        Bitmap getNumberBitmap(int number);

        /** 第 level 级（从 0 起）的文字图片，超出时取最高一级 */
        Bitmap getLevelBitmap(int level);
    }

    public static class Builder {
        private final Context context;
        /**
         * Empty arrays by default, so any kind left unset gives null from the provider.
         */
        private int[] drawableArray = new int[0];
        private int[] numberDrawableArray = new int[0];
        private int[] levelDrawableArray = new int[0];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray;
            return this;
        }

        /**
         * The digit array is read by index, so entry i must be the image for digit i.
         */
        public Builder setNumberDrawableArray(int[] numberDrawableArray) {
            this.numberDrawableArray = numberDrawableArray;
            return this;
        }

        public Builder setLevelDrawableArray(int[] levelDrawableArray) {
            this.levelDrawableArray = levelDrawableArray;
            return this;
        }

        public Provider build() {
            return new DefaultProvider(context.getResources(), drawableArray, numberDrawableArray, levelDrawableArray);
        }
    }

    private static class DefaultProvider implements Provider {
        private final Resources resources;
        private final int[] drawableArray;
        private final int[] numberDrawableArray;
        private final int[] levelDrawableArray;
        /**
         * Keyed by resource id; entries are never removed, so every decoded bitmap lives as long
         * as the provider.
         */
        private final SparseArray<Bitmap> cache = new SparseArray<>();
        private final Random random = new Random();

        DefaultProvider(Resources resources, int[] drawableArray, int[] numberDrawableArray, int[] levelDrawableArray) {
            this.resources = resources;
            this.drawableArray = drawableArray;
            this.numberDrawableArray = numberDrawableArray;
            this.levelDrawableArray = levelDrawableArray;
        }

        /**
         * Decodes lazily; an id that appears in more than one array is decoded once.
         */
        private Bitmap get(int resId) {
            Bitmap bitmap = cache.get(resId);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(resources, resId);
                cache.put(resId, bitmap);
            }
            return bitmap;
        }

        @Override
        public Bitmap getRandomBitmap() {
            if (drawableArray.length == 0) {
                return null;
            }
            // Each id has an equal chance, since nextInt returns 0 to length minus 1.
            return get(drawableArray[random.nextInt(drawableArray.length)]);
        }

        @Override
        public Bitmap getNumberBitmap(int number) {
            // With ten digit images, 7 maps to entry 7 and 10 gives null.
            if (number < 0 || number >= numberDrawableArray.length) {
                return null;
            }
            return get(numberDrawableArray[number]);
        }

        @Override
        public Bitmap getLevelBitmap(int level) {
            if (levelDrawableArray.length == 0) {
                return null;
            }
            // Levels past the end clamp to the last image; with 3 images, level 5 uses index 2.
            return get(levelDrawableArray[Math.min(level, levelDrawableArray.length - 1)]);
        }
    }
}
