package com.peltador.audiosurah;

public final class BuildConfig {
}
