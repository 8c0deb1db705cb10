package com.qualeren.keyboard.livescore.api.model

/** A team of a live-score fixture; its id names its logo. */
data class Team(val id: Int?, val name: String?)
