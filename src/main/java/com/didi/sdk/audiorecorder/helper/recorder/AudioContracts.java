package com.didi.sdk.audiorecorder.helper.recorder;

import java.io.File;

/**
 * Audio module contracts.
 */
public interface AudioContracts {

    /**
     * Basic lifecycle of any audio processing module.
     */
    interface Lifecycle {
        void start();
        void stop();
        boolean isStarted();
    }

    /**
     * Modules that accept a volume callback.
     */
    interface CallbackAware {
        void setRecorderCallback(AudioRecorder.VolumeCallback callback);
    }

    /**
     * Receives PCM frames.
     */
    interface PcmFrameReceiver {
        /**
         * length is passed apart from data, so data.length is not to be taken as the frame size.
         */
        void onFrame(byte[] data, int length);
    }

    /**
     * Consumes PCM frames.
     */
    interface PcmFrameConsumer {
        void consume(byte[] data, int length);
    }

    /**
     * Modules that accept a PCM frame receiver.
     */
    interface PcmSourceAware {
        void setPcmReceiver(PcmFrameReceiver receiver);
    }

    /**
     * File sink contract.
     */
    interface FileSink {
        void open();
        void attach(FileOutput fo);
    }

    /**
     * Accepts a file.
     */
    interface FileConsumer {
        void accept(File file);
    }

    /**
     * Modules that provide a PCM stream can register a consumer.
     */
    interface PcmSourced {
        /**
         * Registers a PcmFrameConsumer; 16k sinks go through the separate Pcm16kSourced.addSink
         * instead.
         */
        void addListener(PcmFrameConsumer listener);
        void removeListener(PcmFrameConsumer listener);
    }

    /**
     * Modules that deliver 16k PCM can register/unregister a sink.
     */
    interface Pcm16kSourced {
        void addSink(Pcm16kSink sink);
        void removeSink(Pcm16kSink sink);
    }

    /**
     * A sink that accepts 16k PCM frames and exposes a way to bind a source.
     */
    interface Pcm16kSink {
        void onPcm16kFeed(byte[] data, int length);
        /**
         * Gives the sink a reference back to a Pcm16kSourced, the type that registers it through
         * addSink.
         */
        void setPcm16kProvider(Pcm16kSourced provider);
    }

    /**
     * Holds the cache and output files.
     */
    interface FileOutput extends FileConsumer {
        void setCacheFile(java.io.File file);
        File getCacheFile();
        File getOutputFile();
        boolean setOutputFile(File file);
    }
}
