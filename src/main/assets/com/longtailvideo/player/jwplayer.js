// Placeholder for the web player script (not available).
