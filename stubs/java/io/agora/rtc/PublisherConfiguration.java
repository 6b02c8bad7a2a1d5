// Stand-in for the Agora RTC SDK (real-time audio/video service): the CDN publishing settings.
package io.agora.rtc;

public class PublisherConfiguration {
    public boolean owner;
    public int width;
    public int height;
    public int bitrate;
    public int framerate;
    public int defaultLayout;
    public int lifecycle;
    public String publishUrl;

    public static class Builder {
        private final PublisherConfiguration config = new PublisherConfiguration();

        public Builder owner(boolean owner) {
            config.owner = owner;
            return this;
        }

        public Builder size(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder bitRate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public Builder frameRate(int framerate) {
            config.framerate = framerate;
            return this;
        }

        public Builder defaultLayout(int layout) {
            config.defaultLayout = layout;
            return this;
        }

        public Builder streamLifeCycle(int lifecycle) {
            config.lifecycle = lifecycle;
            return this;
        }

        public Builder publishUrl(String url) {
            config.publishUrl = url;
            return this;
        }

        public PublisherConfiguration build() {
            return config;
        }
    }
}
