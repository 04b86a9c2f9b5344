package com.obvotra.singlebiome.Utilities.data;

import java.util.List;

//POJO to hold challenge data for a specific dimension
public record DimensionChallenge(String dimensionId, List<String> requirements) {
}
