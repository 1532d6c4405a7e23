package app.watch.health

/** The health alert the hydration model raises (also called HealthAlert / HealthAlertType by its screens). */
enum class HydrationStatus {
    NONE, HYDRATION_CHECK
}

typealias HealthAlert = HydrationStatus
typealias HealthAlertType = HydrationStatus
