package app.ad.view;

import android.view.View;

import java.util.Collections;

public class ViewWrapper {
    public View view;

    public ViewWrapper(Builder builder) {
        // The layout values are read, but only the view is kept
        Builder.getLayoutId(builder);
        Builder.getRightMargin(builder);
        Builder.getBottomMargin(builder);
        Builder.getGravity(builder);
        Builder.getWidth(builder);
        Builder.getTopMargin(builder);
        Builder.getLeftMargin(builder);
        Builder.getHeight(builder);
        this.view = Builder.getView(builder);
    }


    public View getView() {
        return this.view;
    }

    public static final class Builder {
        public int leftMargin;
        public int rightMargin;
        public int bottomMargin;
        public final int layoutId;
        public int width;
        public int height;
        public int topMargin;
        public int gravity;
        public View view;

        public Builder(View view) {
            Collections.emptyMap();
            layoutId = 0;
            this.view = view;
        }

        public final Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public final Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public final Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public final Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public final ViewWrapper build() {
            return new ViewWrapper(this);
        }

        public static int getTopMargin(Builder builder) {
            return builder.topMargin;
        }

        public static int getRightMargin(Builder builder) {
            return builder.rightMargin;
        }

        public static int getLeftMargin(Builder builder) {
            return builder.leftMargin;
        }

        public static int getBottomMargin(Builder builder) {
            return builder.bottomMargin;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }
    }
}
