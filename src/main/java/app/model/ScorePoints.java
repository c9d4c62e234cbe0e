/*
 * Holds four float scores parsed from one comma-separated string, and rejects empty or too-short
 * input with a FormatException.
 */
package app.model;

import android.nfc.FormatException;

import text.StringUtils;

public final class ScorePoints {
   public float fourthScore;
   public float secondScore;
   public float thirdScore;
   public float firstScore;

   // Parses a comma-separated answer; the first four values are used.
   public ScorePoints(String answer) throws FormatException {
      if (StringUtils.isEmpty(answer)) {
         throw new FormatException("Answer is empty");
      } else {
         // split drops trailing empty strings, so 1,2,3, has three parts and is rejected. By
         // contrast, 1,2.5,3,4,9 sets 1, 2.5, 3 and 4 and ignores 9.
         String[] parts = answer.split(",");
         if (parts.length < 4) {
            throw new FormatException("Answer should be 4 points");
         } else {
            // A part that is not a number makes Float.parseFloat throw NumberFormatException,
            // which is unchecked and not wrapped in FormatException.
            for(int i = 0; i < parts.length; ++i) {
               if (i != 0) {
                  if (i != 1) {
                     if (i != 2) {
                        if (i == 3) {
                           this.fourthScore = Float.parseFloat(parts[3]);
                        }
                     } else {
                        this.thirdScore = Float.parseFloat(parts[2]);
                     }
                  } else {
                     this.secondScore = Float.parseFloat(parts[1]);
                  }
               } else {
                  this.firstScore = Float.parseFloat(parts[0]);
               }
            }

         }
      }
   }
}
