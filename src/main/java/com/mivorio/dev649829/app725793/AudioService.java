/*
 * Holds only the Paused state name used in the audio service's broadcasts.
 */
package com.mivorio.dev649829.app725793;

/**
 * The audio service's broadcast states. This app plays no audio itself.
 */
public class AudioService {
    public enum AudioServiceState {
        Paused
    }
}
