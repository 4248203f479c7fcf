/*
 * Decodes a 32-bit MPEG audio frame header into version, layer, sample rate, bitrate, frame size,
 * samples per frame and channel count. parse checks the sync bits and reserved field values before
 * writing anything. On rejection it returns false and leaves the fields as they were. Rates and
 * layers come from MpegAudioTables, indexed by the header's bit fields.
 */
package unnamed;

import java.io.Serializable;

public final class MpegFrameHeader {
    public int bitrate;
    public int channels;
    public int frameSize;
    public Serializable layer;
    public int sampleRate;
    public int samplesPerFrame;
    public int version;

    // Reads an MPEG audio frame header; returns false when the header is not valid.
    public boolean parse(int header) {
        // The mask selects the top 11 bits, which must all be set as the frame sync pattern.
        if ((header & -2097152) == -2097152) {
            // Version bits follow the MPEG audio standard: 3 is MPEG-1, 2 is MPEG-2, 0 is
            // MPEG-2.5, and 1 is reserved and rejected.
            int versionBits = header >>> 19 & 3;
            if (versionBits != 1) {
                // Layer bits: 3 is Layer I, 2 is Layer II, 1 is Layer III, and 0 is reserved.
                // LAYER_VALUES is indexed by 3 - layerBits.
                int layerBits = header >>> 17;
                layerBits &= 3;
                if (layerBits != 0) {
                    int bitrateBits = header >>> 12;
                    int bitrateIndex = bitrateBits & 15;
                    // Index 0 (free format) fails this test and 15 is invalid. Valid indices 1 to
                    // 14 map to table[index - 1].
                    if (bitrateIndex != 0) {
                        if (bitrateIndex == 15) {
                            return false;
                        }

                        int sampleRateIndex = header >>> 10 & 3;
                        // Sample rate index 3 is reserved.
                        if (sampleRateIndex == 3) {
                            return false;
                        }

                        this.version = versionBits;
                        this.layer = MpegAudioTables.LAYER_VALUES[3 - layerBits];
                        int[] table = MpegAudioTables.SAMPLE_RATES;
                        this.sampleRate = table[sampleRateIndex];
                        // The base table value is kept for version 3, halved for version 2 and
                        // quartered for version 0.
                        if (versionBits == 2) {
                            this.sampleRate /= 2;
                        } else if (versionBits == 0) {
                            this.sampleRate /= 4;
                        }

                        int padding = header >>> 9;
                        padding &= 1;
                        int frameSamples = 1152;
                        if (layerBits != 1) {
                            if (layerBits == 2) {
                                frameSamples = 1152;
                            } else {
                                if (layerBits != 3) {
                                    throw new IllegalArgumentException();
                                }

                                frameSamples = 384;
                            }
                        } else if (versionBits != 3) {
                            frameSamples = 576;
                        }

                        this.samplesPerFrame = frameSamples;
                        if (layerBits == 3) {
                            if (versionBits == 3) {
                                table = MpegAudioTables.BITRATES_V1_L1;
                            } else {
                                table = MpegAudioTables.BITRATES_V2_L1;
                            }

                            this.bitrate = table[bitrateIndex - 1];
                            this.frameSize = (this.bitrate * 12 / this.sampleRate + padding) * 4;
                        } else {
                            if (versionBits == 3) {
                                if (layerBits == 2) {
                                    table = MpegAudioTables.BITRATES_V1_L2;
                                } else {
                                    table = MpegAudioTables.BITRATES_V1_L3;
                                }

                                this.bitrate = table[bitrateIndex - 1];
                                // With bitrate 128000 and sampleRate 44100, 18432000 / 44100
                                // truncates to 417, so the frame is 417 bytes, or 418 with
                                // padding.
                                this.frameSize = this.bitrate * 144 / this.sampleRate + padding;
                            } else {
                                int coefficient;
                                // Outside MPEG-1, Layer III uses 72 because its frames hold half
                                // as many samples. Layer II keeps 144, and both share the
                                // BITRATES_V2 table.
                                if (layerBits == 1) {
                                    coefficient = 72;
                                } else {
                                    coefficient = 144;
                                }

                                this.bitrate = MpegAudioTables.BITRATES_V2[bitrateIndex - 1];
                                this.frameSize = this.bitrate * coefficient / this.sampleRate + padding;
                            }
                        }

                        int channelMode = header >> 6 & 3;
                        // Mode 3 is single channel. Stereo, joint stereo and dual channel all
                        // count as 2 channels.
                        if (channelMode == 3) {
                            this.channels = 1;
                        } else {
                            this.channels = 2;
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
