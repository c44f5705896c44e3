/*
 * Promotion read by Gson, whose idConcurs, titlu and descriereConcurs JSON keys map to id, title
 * and description.
 */
package com.melnetro.myenel.common.service.responses;

import com.google.gson.annotations.SerializedName;

public class Promotion {

  @SerializedName("idConcurs")
  public String id;

  @SerializedName("titlu")
  public String title;

  @SerializedName("descriereConcurs")
  public String description;
}
