/*
 * Gson maps the JSON effectuate object into an Effectuate, alongside the inherited error field.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Effectuate;

public class EffectuateResponse  extends ErrorResponse {

  @SerializedName("effectuate")
  public Effectuate effectuate;
}
