/*
 * Exposes one track of a shared SampleQueues owner as a stream that a reader polls for readiness,
 * formats and samples. Each call looks up the owner's queue by trackIndex and returns nothing
 * while the owner has a pending reset. Otherwise it reads or skips under the queue's lock, so the
 * read position and sample tables are seen together. Reads and skips that yield no sample are
 * reported back through onNoSampleRead.
 */
package unnamed;

import java.io.IOException;

public final class QueueSampleStream implements Stream {
  public final SampleQueues owner;
  
  public final int trackIndex;
  
  public final boolean isEncrypted;
  
  public QueueSampleStream(SampleQueues owner, int trackIndex, boolean isEncrypted) {
    this.owner = owner;
    this.trackIndex = trackIndex;
    this.isEncrypted = isEncrypted;
  }
  
  @Override
  public final boolean isReady() {
    SampleQueues owner = this.owner;
    // Ready only when no reset is pending and the track's queue reports ready, given whether
    // loading has finished.
    if (!owner.isPendingReset() && 
      owner.queues[this.trackIndex].isReady(owner.loadingFinished))
      return true; 
    return false;
  }
  
  @Override
  public final int getState() {
    boolean isEncrypted = this.isEncrypted;
    int flags = 0;
    // Flag value 4 is reported only for encrypted tracks; otherwise no flags are set.
    if (isEncrypted)
      flags = 4; 
    return flags;
  }
  
  @Override
  public final int readData(FormatHolder format, InputBuffer buffer, int readFlags) {
    // Returns -5 after handing a format to the caller, -4 after filling the buffer or marking its
    // end, and -3 when nothing is available yet; bit 0x2 of readFlags forces the format to be
    // delivered even if unchanged.
    int result;
    SampleQueues owner = this.owner;
    int trackIndex = this.trackIndex;
    if (owner.isPendingReset())
      return -3; 
    owner.maybeNotifyFormat(trackIndex);
    SampleQueue sampleQueue = owner.queues[trackIndex];
    boolean loadingFinished = owner.loadingFinished;
    sampleQueue.getClass();
    int formatRequired;
    if ((readFlags & 0x2) != 0) {
      formatRequired = 1;
    } else {
      formatRequired = 0;
    } 
    SampleMeta formatHolder = sampleQueue.extrasHolder;
    synchronized (sampleQueue) {
      Format format2;
      boolean z;
      buffer.waitingForKeys = false;
      // Absolute index of the next sample; z becomes true once it reaches a set read end index.
      int readIndex = sampleQueue.absoluteFirstIndex + sampleQueue.readPosition;
      if (sampleQueue.readEndIndex != -1 && readIndex >= sampleQueue.readEndIndex) {
        z = true;
      } else {
        z = false;
      } 
      // 0 means no sample or format was read yet
      result = 0;
      if (sampleQueue.readPosition != sampleQueue.length) {
        boolean bool;
        // A pending end index only blocks reading while no read end index is set.
        if (sampleQueue.readEndIndex == -1 && sampleQueue.pendingEndIndex != -1 && readIndex >= sampleQueue.pendingEndIndex) {
          bool = true;
        } else {
          bool = false;
        } 
        if (!bool && !z) {
          format2 = ((FormatEntry) sampleQueue.formats.get(readIndex)).format;
          // A sample is delivered only when the caller already holds its format; a different or
          // forced format is returned first as -5, and the sample follows on a later call.
          if (formatRequired == 0 && format2 == sampleQueue.downstreamFormat) {
            int i = sampleQueue.relativeIndex(sampleQueue.readPosition);
            // Missing sample data leaves the buffer marked waitingForKeys and returns -3 without
            // advancing.
            if (!sampleQueue.isSampleAvailable(i)) {
              buffer.waitingForKeys = true;
              result = -3;
            } else {
              boolean bool1;
              buffer.flags = sampleQueue.flags[i];
              // The last queued sample gets the extra flag 536870912 when no further samples can
              // arrive.
              if (sampleQueue.readPosition == sampleQueue.length - 1 && (loadingFinished || sampleQueue.lastSampleQueued)) {
                bool1 = true;
              } else {
                bool1 = false;
              } 
              if (bool1)
                buffer.addFlag(536870912); 
              buffer.timeUs = sampleQueue.timesUs[i];
              formatHolder.size = sampleQueue.sizes[i];
              formatHolder.offset = sampleQueue.offsets[i];
              formatHolder.extra = sampleQueue.extras[i];
              result = -4;
            } 
          } else {
            sampleQueue.onFormatResult(format2, format);
            result = -5;
          } 
        } 
      } 
      // Nothing was read. If loading is done, queueing has ended or the read end was hit, the
      // buffer gets flag 4 and time Long.MIN_VALUE; otherwise a pending upstream format is
      // offered, and failing that the result is -3.
      if (result == 0) {
        if (loadingFinished || sampleQueue.lastSampleQueued || z) {
          buffer.flags = 4;
          buffer.timeUs = Long.MIN_VALUE;
          result = -4;
        } else {
          Format format1 = sampleQueue.upstreamFormat;
          if (format1 != null && (formatRequired != 0 || format1 != sampleQueue.downstreamFormat)) {
            sampleQueue.onFormatResult(format1, format);
            result = -5;
          } else {
            result = -3;
          } 
        } 
      } 
    } 
    // Sample data is copied outside the lock. Bit 0x1 reads without consuming, so readNode and
    // readPosition stay put and the same sample comes back next time; bit 0x4 skips copying the
    // data but still advances.
    if (result == -4 && !buffer.hasFlag(4)) {
      boolean forcePeekHeader;
      if ((readFlags & 0x1) != 0) {
        forcePeekHeader = true;
      } else {
        forcePeekHeader = false;
      } 
      if ((readFlags & 0x4) == 0) {
        SampleDataQueue dataQueue = sampleQueue.dataQueue;
        SampleMeta sampleVector = sampleQueue.extrasHolder;
        AllocationNode data = dataQueue.readNode;
        if (forcePeekHeader) {
          SampleDataQueue.readSample(data, buffer, sampleVector, dataQueue.scratch);
        } else {
          dataQueue.readNode = SampleDataQueue.readSample(data, buffer, sampleVector, dataQueue.scratch);
        } 
      } 
      if (!forcePeekHeader)
        sampleQueue.readPosition++; 
    } 
    if (result == -3)
      owner.onNoSampleRead(trackIndex); 
    return result;
  }
  
  @Override
  public final void maybeThrowError() {
    try {
      int trackIndex = this.trackIndex;
      SampleQueues owner = this.owner;
      SampleQueue sampleQueue = owner.queues[trackIndex];
      SampleSession session = sampleQueue.session;
      // Errors are checked in order: the session error when its state is 1, then the loader's
      // fatal error, then the current task's error once its errorCount exceeds the retry count.
      if (session != null && session.getState() == 1)
        throw sampleQueue.session.getError(); 
      AudioOwner loader = owner.loader;
      int retryCount = owner.retryPolicy.minRetryCount(owner.dataType);
      IOException fatalError = (IOException)loader.error;
      if (fatalError != null)
        throw fatalError; 
      LoadTask loadTask = (LoadTask) loader.current;
      if (loadTask != null) {
        // A retry count of Integer.MIN_VALUE is replaced by the current task's
        // defaultMinRetryCount.
        if (retryCount == Integer.MIN_VALUE)
          retryCount = loadTask.defaultMinRetryCount; 
        IOException taskError = loadTask.error;
        if (taskError != null && loadTask.errorCount > retryCount)
          throw taskError; 
      } 
    } catch (Throwable throwable) {
      // Checked IOExceptions leave through sneakyThrow because this override declares none.
      throw sneakyThrow(throwable);
    }
  }
  
  @Override
  public final int skipData(long timeUs) {
    int skipCount;
    boolean skipCount2;
    SampleQueues owner = this.owner;
    int trackIndex = this.trackIndex;
    if (owner.isPendingReset())
      return 0; 
    owner.maybeNotifyFormat(trackIndex);
    SampleQueue sampleQueue = owner.queues[trackIndex];
    boolean loadingFinished = owner.loadingFinished;
    // Skips to timeUs. It skips nothing when the queue is used up or timeUs comes before the next
    // sample. Past the largest queued time with loading finished, it skips all that is left:
    // length 10 and readPosition 4 skip 6. Otherwise findSkipCount decides, with -1 treated as 0.
    synchronized (sampleQueue) {
      int k = sampleQueue.relativeIndex(sampleQueue.readPosition);
      int bufferAbsolutePosition = sampleQueue.readPosition;
      int i;
      if (bufferAbsolutePosition != sampleQueue.length) {
        i = 1;
      } else {
        i = 0;
      } 
      if (i != 0 && timeUs >= sampleQueue.timesUs[k]) {
        if (timeUs <= sampleQueue.largestQueuedTimeUs || !loadingFinished) {
          int bufferLength = sampleQueue.length - bufferAbsolutePosition;
          skipCount = sampleQueue.findSkipCount(k, bufferLength, timeUs, true);
          if (skipCount == -1)
            skipCount = 0; 
        } else {
          skipCount = sampleQueue.length - bufferAbsolutePosition;
        } 
      } else {
        skipCount = 0;
      } 
    } 
    // The count is applied in a second locked block and checked to stay within length before
    // readPosition advances.
    synchronized (sampleQueue) {
      if (skipCount < 0 || sampleQueue.readPosition + skipCount > sampleQueue.length) {
        skipCount2 = false;
      } else {
        skipCount2 = true;
      } 
      Assertions.checkState(skipCount2);
      sampleQueue.readPosition += skipCount;
    } 
    if (skipCount == 0)
      owner.onNoSampleRead(trackIndex); 
    return skipCount;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
