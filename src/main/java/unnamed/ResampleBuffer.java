/*
 * Buffers interleaved 32-bit float PCM, with frame f, channel c at index f * channels + c.
 * readSamples fills samples, and the period searches pick the lag with the lowest mean absolute
 * difference. blend and interpolate build output, and writeOutput copies it out. The grow methods
 * may replace arrays, so results taken earlier from the get methods can go stale.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class ResampleBuffer implements SampleBuffer {

    public final StreamConfig config;
    public final float[] averages;
    public float[] samples;
    public float[] output;
    public float[] reference;

    /**
     * Difference per compared value at the best lag of the last search; saveError copies it to
     * lastError.
     */
    public double minError;
    public double maxError;
    public double lastError;

    public ResampleBuffer(StreamConfig config) {
        this.config = config;
        averages = new float[config.windowSize];
        samples = new float[config.windowSize * config.channels];
        output = new float[config.windowSize * config.channels];
        reference = new float[config.windowSize * config.channels];
    }

    @Override
    public void interpolate(int reference_frame, long t, long t0) {
        for (int c = 0; c < config.channels; c++) {
            float[] output = this.output;
            int output_index = config.outputIndex * config.channels + c;
            int reference_index = reference_frame * config.channels + c;
            float a = reference[reference_index];
            float b = reference[reference_index + config.channels];
            long interp_offset = t * config.stepRatio;
            long t1 = (config.segmentIndex + 1) * t0;
            long interp_num = t1 - interp_offset;
            long interp_denom = t1 - config.segmentIndex * t0;
            // The weight on a is interp_num / interp_denom, and interp_denom equals t0. With
            // segmentIndex 0, t0 4, stepRatio 1 and t 1, the output is 0.75 a + 0.25 b.
            output[output_index] = ((interp_denom - interp_num) * b + interp_num * a) / interp_denom;
        }
    }

    @Override
    public void clearSamples(int sample_index, int frame_count) {
        // sample_index is used as an element offset as it stands, not as a frame index scaled by
        // channels.
        for (int i = 0; i < frame_count * config.channels; i++) {
            samples[sample_index + i] = 0.0f;
        }
    }

    @Override
    public void readSamples(int skip_count, ByteBuffer pcmBuffer) {
        FloatBuffer floatBuffer = pcmBuffer.asFloatBuffer();
        // skip_count is in bytes, so 32 bytes give 8 floats, stored from frame config.sampleIndex.
        // The float view keeps its own position, so the source buffer is advanced by hand next.
        floatBuffer.get(samples, config.sampleIndex * config.channels, skip_count / 4);
        ((Buffer) pcmBuffer).position(pcmBuffer.position() + skip_count);
    }

    @Override
    public void blend(int overlap_frames, int channels, int output_frame, int src_index_prev, int src_index_curr) {
        float[] samples = this.samples;
        float[] output = this.output;
        for (int i_ch = 0; i_ch < channels; i_ch++) {
            int out_offset = i_ch + output_frame * channels;
            int prev_offset = i_ch + src_index_prev * channels;
            int curr_offset = i_ch + src_index_curr * channels;
            // The prev weight falls from 1 and the curr weight rises from 0; with 4 frames, step 2
            // gives (2 prev + 2 curr) / 4.
            for (int i1 = 0; i1 < overlap_frames; i1++) {
                float a = samples[prev_offset] * (overlap_frames - i1);
                output[out_offset] = (a + i1 * samples[curr_offset]) / overlap_frames;
                out_offset += channels;
                prev_offset += channels;
                curr_offset += channels;
            }
        }
    }

    @Override
    public void findAverageLag(int offset, int spread) {
        // Rounds down; windowSize 1024 with spread 4 gives 256 means of 4 * channels values each.
        int windowCount = config.windowSize / spread;
        for (int i_win = 0; i_win < windowCount; i_win++) {
            double sum = 0;
            for (int i_spr = 0; i_spr < spread * config.channels; i_spr++) {
                sum += samples[i_win * spread * config.channels + offset * config.channels + i_spr];
            }
            averages[i_win] = (float)(sum / (spread * config.channels));
        }
    }

    @Override
    public int findPeriod(int offset, int start, int end) {
        float[] samples = this.samples;
        return findBestLag(samples, offset, start, end);
    }

    public final int findBestLag(float[] samples, int offset, int start, int end) {
        int base = config.channels * offset;
        double bestImportance = 1.0D;
        double worstImportance = 0.0D;
        int bestLag = 0;
        int worstLag = 255;

        for (int i = start; i <= end; i++) {
            double diff = 0.0D;

            for (int j = 0; j < i; j++) {
                diff += Math.abs(samples[base + j] - samples[base + i + j]);
            }

            // Cross-multiplied form of diff / i < bestImportance / bestLag, so the first positive
            // lag always wins. Lag 20 with diff 8 beats lag 10 with diff 5, since 10 * 8 < 20 * 5.
            if (bestLag * diff < i * bestImportance) {
                bestImportance = diff;
                bestLag = i;
            }

            if (worstLag * diff > i * worstImportance) {
                worstImportance = diff;
                worstLag = i;
            }
        }

        // If start exceeds end, bestLag stays 0 and minError becomes infinite.
        minError = bestImportance / bestLag;
        maxError = worstImportance / worstLag;
        return bestLag;
    }

    @Override
    public void growSamples(int num_samples) {
        samples = resize(samples, config.sampleIndex, num_samples);
    }

    @Override
    public void growReference(int num_samples) {
        reference = resize(reference, config.referenceIndex, num_samples);
    }

    @Override
    public void growOutput(int num_samples) {
        output = resize(output, config.outputIndex, num_samples);
    }

    public final float[] resize(float[] array, int valid_count, int num_samples) {
        int count = array.length / config.channels;
        if (valid_count + num_samples <= count) {
            return array;
        } else {
            // A buffer of 100 frames holding 90, with 20 more needed, grows to 100 * 3 / 2 + 20 =
            // 170 frames.
            return Arrays.copyOf(array, config.channels * (count * 3 / 2 + num_samples));
        }
    }

    @Override
    public boolean isReady() {
        // Also needs maxError at most 3 * minError and minError above 1.5 * lastError, for example
        // above 0.3 when lastError is 0.2.
        if (minError != .0
                && config.validCount != 0
                && !(maxError > minError * 3.0D)) {
            return !(minError * 2.0D <= lastError * 3.0);
        } else {
            return false;
        }
    }

    @Override
    public void writeOutput(int frames, ByteBuffer out_buffer) {
        FloatBuffer floatBuffer = out_buffer.asFloatBuffer();
        floatBuffer.put(output, 0, frames * config.channels);
        ((Buffer) out_buffer).position(out_buffer.position() + frames * 4 * config.channels);
    }

    @Override
    public void flush() {
        lastError = minError = maxError = 0.0D;
    }

    @Override
    public void saveError() {
        lastError = minError;
    }

    @Override
    public Object getSamples() {
        return samples;
    }

    @Override
    public int getBytesPerSample() {
        // Matches the division by 4 in readSamples.
        return 4;
    }

    @Override
    public Object getReference() { return reference; }

    @Override
    public Object getOutput() { return output; }

    @Override
    public int findAveragePeriod(int start, int end) {
        // Lags here count averages, not frames, and this search also overwrites minError and
        // maxError.
        return findBestLag(averages, 0, start, end);
    }
}
