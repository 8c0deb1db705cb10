package com.qualeren.keyboard.livescore.api.model

/** A live-score match: teams, competition, kick-off (epoch millis), status, scores and scorers. */
data class Fixture(
    val homeTeam: Team?,
    val awayTeam: Team?,
    val competition: Competition?,
    val startTime: Long,
    val status: Status,
    val homeScore: Int? = null,
    val awayScore: Int? = null,
    val homeScorers: List<String> = emptyList(),
    val awayScorers: List<String> = emptyList()
) {
    enum class Status { UPCOMING, LIVE, FINISHED }
}
