CREATE TABLE IF NOT EXISTS t_task (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    water_type INTEGER,
    text TEXT,
    text_size INTEGER,
    text_color TEXT,
    transparent INTEGER,
    angle INTEGER,
    position_type INTEGER,
    x_pos INTEGER,
    y_pos INTEGER,
    created INTEGER,
    src_file TEXT,
    target_file TEXT,
    water_image_file TEXT,
    font TEXT
);
