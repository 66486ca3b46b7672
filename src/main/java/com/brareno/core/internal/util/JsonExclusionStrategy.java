/*
 * Gson ExclusionStrategy that skips fields by annotation and classes by identity with the
 * constructor's type.
 */
package com.brareno.core.internal.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips fields marked with @JsonExclude, and every field of typeToSkip when one is given.
 */
public class JsonExclusionStrategy implements ExclusionStrategy {

	private final Class<?> typeToSkip;

	public JsonExclusionStrategy(Class<?> typeToSkip) {
		this.typeToSkip = typeToSkip;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getAnnotation(JsonExclude.class) != null;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		// Matches the exact class only: subclasses of typeToSkip are kept, and a null typeToSkip
		// skips no class.
		return typeToSkip != null && typeToSkip == clazz;
	}
}
