// Stand-in for the Agora RTC SDK (real-time audio/video service): no media and no network. Channels live in
// this process: engines that join the same channel name see each other join, leave and mute, and a member's
// first pushed video frame (as decoded), through their event handlers on the main thread. Frames, publishing
// and compositing are otherwise accepted and dropped.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ROLE_BROADCASTER = 1;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int ERR_NOT_IN_CHANNEL = -113;
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RtcEngine current;
    private static int nextUid = 10000;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int clientRole = ROLE_BROADCASTER;
    private boolean released;
    /** The size of the first video frame pushed in this channel; 0 until one is pushed. */
    private int frameWidth;
    private int frameHeight;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The appId is ignored in this stub; the SDK uses it to identify the project to the Agora
     * service.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler are required");
        }
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current.released = true;
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (released) {
            return ERR_NOT_READY;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channelName, members);
            }
            // A uid of 0 asks for one to be assigned; the SDK's service picks it, while this stub
            // takes the next value of a process-wide counter that starts at 10000.
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            channel = channelName;
            final List<RtcEngine> others = new ArrayList<>(members.values());
            members.put(uid, this);
            final String joined = channelName;
            final int myUid = uid;
            post(new Runnable() {
                @Override
                public void run() {
                    // Elapsed times are always 0 in this stub; the SDK passes the milliseconds
                    // since joinChannel was called.
                    handler.onJoinChannelSuccess(joined, myUid, 0);
                    for (RtcEngine other : others) {
                        if (other.clientRole == ROLE_BROADCASTER) {
                            handler.onUserJoined(other.uid, 0);
                            if (other.frameWidth > 0) {
                                handler.onFirstRemoteVideoDecoded(other.uid, other.frameWidth, other.frameHeight, 0);
                            }
                        }
                    }
                }
            });
            if (clientRole == ROLE_BROADCASTER) {
                for (final RtcEngine other : others) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            other.handler.onUserJoined(myUid, 0);
                        }
                    });
                }
            }
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return ERR_NOT_IN_CHANNEL;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            final int myUid = uid;
            if (clientRole == ROLE_BROADCASTER) {
                for (final RtcEngine other : members.values()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            other.handler.onUserOffline(myUid, 0);
                        }
                    });
                }
            }
            channel = null;
            frameWidth = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    // The stats are all zero in this stub, unlike the SDK, which reports the
                    // call's duration and user count.
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            });
        }
        return 0;
    }

    public int setClientRole(int role, String permissionKey) {
        // Only stored in this stub: a role change while in a channel sends no join or offline
        // events to other members, as the SDK does, so the role counts only at joinChannel and
        // leaveChannel.
        clientRole = role;
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int muteLocalAudioStream(final boolean muted) {
        return notifyOthers(new Event() {
            @Override
            public void send(IRtcEngineEventHandler other, int from) {
                other.onUserMuteAudio(from, muted);
            }
        });
    }

    public int muteLocalVideoStream(final boolean muted) {
        return notifyOthers(new Event() {
            @Override
            public void send(IRtcEngineEventHandler other, int from) {
                other.onUserMuteVideo(from, muted);
            }
        });
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public boolean pushExternalVideoFrame(final AgoraVideoFrame frame) {
        if (channel == null) {
            return false;
        }
        if (frameWidth == 0 && clientRole == ROLE_BROADCASTER) {
            frameWidth = frame.stride;
            frameHeight = frame.height;
            notifyOthers(new Event() {
                @Override
                public void send(IRtcEngineEventHandler other, int from) {
                    other.onFirstRemoteVideoDecoded(from, frame.stride, frame.height, 0);
                }
            });
        }
        return true;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channels, int mode, int samplesPerCall) {
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int configPublisher(PublisherConfiguration config) {
        return 0;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        return 0;
    }

    public int clearVideoCompositingLayout() {
        return 0;
    }

    private interface Event {
        void send(IRtcEngineEventHandler other, int from);
    }

    private int notifyOthers(final Event event) {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            final int from = uid;
            for (final RtcEngine other : CHANNELS.get(channel).values()) {
                if (other != this) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            event.send(other.handler, from);
                        }
                    });
                }
            }
        }
        return 0;
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
