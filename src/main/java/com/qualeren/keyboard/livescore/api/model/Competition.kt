package com.qualeren.keyboard.livescore.api.model

/** The competition a live-score fixture belongs to. */
data class Competition(val name: String?)
