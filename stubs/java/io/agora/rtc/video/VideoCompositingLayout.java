// Stand-in for the Agora RTC SDK (real-time audio/video service): the layout of the mixed CDN stream.
package io.agora.rtc.video;

import java.util.ArrayList;
import java.util.List;

public class VideoCompositingLayout {
    public int canvasWidth;
    public int canvasHeight;
    public String backgroundColor;
    public String appData;
    public final List<Region> regions = new ArrayList<>();

    public static class Region {
        public int uid;
        public int zOrder;
        public double x;
        public double y;
        public double width;
        public double height;
        public double alpha;
        public int renderMode;

        public Region uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Region zOrder(int zOrder) {
            this.zOrder = zOrder;
            return this;
        }

        public Region position(double x, double y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Region size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Region alpha(double alpha) {
            this.alpha = alpha;
            return this;
        }

        public Region renderMode(int renderMode) {
            this.renderMode = renderMode;
            return this;
        }
    }

    public static class Builder {
        private final VideoCompositingLayout layout = new VideoCompositingLayout();

        public Builder setCanvas(int width, int height, String backgroundColor) {
            layout.canvasWidth = width;
            layout.canvasHeight = height;
            layout.backgroundColor = backgroundColor;
            return this;
        }

        public Builder updateAppData(String appData) {
            layout.appData = appData;
            return this;
        }

        public Builder addWindow(Region region) {
            layout.regions.add(region);
            return this;
        }

        public VideoCompositingLayout create() {
            return layout;
        }
    }
}
