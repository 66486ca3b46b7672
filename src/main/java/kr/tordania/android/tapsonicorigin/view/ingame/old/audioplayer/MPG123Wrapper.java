/*
 * Forwards each static call to one native decoder function, passing the arguments through and
 * returning its result unchanged. init runs once, from the player's static initializer, before any
 * file is opened; the player then opens a source, decodes chunks, rewinds with seekTo and calls
 * cleanup on release.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

public class MPG123Wrapper
{
    public static boolean init()
    {
        return ninitLib();
    }
    public static void cleanup()
    {
        ncleanupMP3();
    }
    /**
     * The player passes twice its buffer length as count, treats 0 and -11 as success and checks
     * for -12 at end of stream.
     */
    public static int decode(int count,short[] buffer)
    {
        return ndecodeMP3(count,buffer);
    }
    /**
     * The player calls this with 0 when stopping.
     */
    public static void seekTo(int pos)
    {
        nseekTo(pos);
    }
    public static int initFile(String file)
    {
        return ninitMP3(file);
    }
    public static int initMemory(byte[] data,long len)
    {
        return ninitMemoryMP3(data,len);
    }
    public static int initEncrypted(String fileName)
    {
        return ninitEncryptedMP3(fileName);
    }

    private static native boolean ninitLib();
    private static native void ncleanupLib();
    private static native int ninitMP3(String fileName);
    private static native int ninitMemoryMP3(byte[] data,long length);
    private static native int ninitEncryptedMP3(String fileName);
    private static native void ncleanupMP3();
    private static native int ndecodeMP3(int count,short[] buffer);
    private static native void nseekTo(int pos);
    private static native void nstartFileLog(String file);
    private static native boolean nsetEQ(int band,double value);
    private static native Placeholder	ngetAudioInformations();
    private static native String ngetError();
}
