/*
 * Hashes the text form of the app's first signing certificate, compares it with a fixed value, and
 * on a mismatch posts a main-thread task that exits the process a few seconds later.
 */
package com.zaltatia.slf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard
{
    // Exits the process after a random delay if the signing certificate does not match the expected one
    public static void checkSignature( final Context context )
    {
        Signature[] sigs = null;
        try
        {
            sigs = context.getPackageManager().getPackageInfo( context.getPackageName(), PackageManager.GET_SIGNATURES ).signatures;
        } catch( Exception e )
        {
        }
        // If the signatures cannot be read, the method returns without exiting.
        if( sigs == null || sigs[0] == null )
            return;

        final String hash = sigs[0].toCharsString();
        if( hash == null )
            return;
        // Only the 32-bit String hash of the certificate text is compared with the number.
        if( hash.hashCode() == Integer.valueOf( "386333006" ) )
            return;

        final Handler handler = new Handler( Looper.getMainLooper() );
        int delay = 2;
        Random rand = new Random();
        // nextInt(5) adds 0 to 4, so the delay is 2 to 6 seconds; a draw of 3 gives 5000 ms.
        delay += rand.nextInt( 5 );
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the main looper and ends the whole process with status 0.
                System.exit( 0 );
            }
        }, delay * 1000 );
    }
}
